/*
 * On construction it registers AdDataBinderMapper in the merged mapper, so binding lookups are
 * answered by that mapper.
 */
package androidx.databinding;

import app.ads.tip.config.AdDataBinderMapper;

/** The mapper that DataBindingUtil asks: the app's own. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new AdDataBinderMapper());
    }
}
