package androidx.databinding;

/**
 * The app's root mapper, which DataBindingUtil loads by this name. It starts from the app module's
 * mapper, whose dependencies bring in every other module's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ixvenor.eop.test.DataBinderMapperImpl());
  }
}
