// Stand-in for Tencent MTA's StatReportStrategy: when statistics would be sent (the stand-in sends
// none).
package com.tencent.stat;

public enum StatReportStrategy {
    INSTANT,
    PERIOD
}
