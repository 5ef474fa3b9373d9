/*
 * Its package-private constructor adds a single mapper, which this merged mapper then consults for
 * binding lookups.
 */
package androidx.databinding;

/**
 * What the data-binding compiler would generate for this app: the mapper that
 * DataBindingUtil instantiates by this name, joined to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.gh.gamecenter.DataBinderMapperImpl());
    }
}
