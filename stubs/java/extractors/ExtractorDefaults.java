// Stand-in for the default extractor flags that app.task.CursorMapper reads.
package extractors;

public final class ExtractorDefaults {
    public static final int FLAGS = 0;
}
