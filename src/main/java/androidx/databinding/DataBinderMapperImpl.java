package androidx.databinding;

/**
 * The app's merged binding mapper, which DataBindingUtil loads by this name (the data binding
 * compiler writes it in a Gradle build). It joins the mappers of the libraries whose bound layouts
 * the app inflates: the image picker's rows used by app.gallery, and the dialog library's dialogs
 * (whose mapper brings in Carbon's, for the rows in app.binding).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new gun0912.tedimagepicker.DataBinderMapperImpl());
        addMapper(new com.dialog.plus.DataBinderMapperImpl());
    }
}
