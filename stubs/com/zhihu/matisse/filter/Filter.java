// Stand-in for Matisse's Filter: the base of the app's pick filters. The stand-in picks through
// the system picker, which cannot be given filters, so filters are only kept in SelectionSpec.
package com.zhihu.matisse.filter;

/**
 * Empty here, unlike Matisse's Filter, which declares abstract constraintTypes and filter methods.
 */
public abstract class Filter {
}
