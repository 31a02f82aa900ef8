/*
 * Creates a response converter for a requested class type.
 */
package converter;

import converters.ResponseConverter;

public interface ConverterFactory {
    ResponseConverter<?> create(Class<?> type);
}
