/*
 * Log record that keeps its fields in its own map, seeded with a "__time__" entry from the
 * constructor argument; PutTime overwrites that entry. PutContent skips null or empty keys and
 * stores a null value as an empty string. GetContent returns the live map, not a copy.
 */
package com.gh.loghub;

import com.aliyun.sls.android.sdk.model.Log;

import java.util.HashMap;
import java.util.Map;

public class LgLOG extends Log {
    private Map<String, Object> mContent;
    public LgLOG(int count) {

        mContent = new HashMap<String, Object>();

        mContent.put("__time__", count);
    }
    @Override
    public void PutTime(int t)
    {
        mContent.put("__time__", t);
    }
    @Override
    public void PutContent(String key, String value)
    {
        if (key == null)
        {
            return;
        }
        if (key.isEmpty())
        {
            return;
        }
        if (value == null)
        {
            mContent.put(key, "");
        }
        else
        {
            mContent.put(key, value);
        }
    }
    @Override
    public Map<String,Object> GetContent()
    {
        return mContent;
    }
}
