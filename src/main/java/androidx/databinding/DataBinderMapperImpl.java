package androidx.databinding;

/**
 * The app's aggregate mapper, which DataBindingUtil builds once. It holds the app module's mapper,
 * and that one lists the mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dortaro.supply.DataBinderMapperImpl());
  }
}
