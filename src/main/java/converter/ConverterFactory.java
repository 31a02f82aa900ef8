package converter;

/**
 * Creates a Converter for the given class.
 */
public interface ConverterFactory {
    Converter create(Class<?> type);
}
