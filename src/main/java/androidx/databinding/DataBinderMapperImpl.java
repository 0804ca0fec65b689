package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by this name. It hands every layout on to the
 * app's own mapper, whose dependencies add the base adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.quatefen.tv.DataBinderMapperImpl());
  }
}
