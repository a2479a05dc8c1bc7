/*
 * Abstract base that joins JsonTypeAdapter and Serializer and fixes what a mapper must offer:
 * converting trees between Element2 and DataSource3, reading typed values or iterators of values,
 * converting a tree to a class, and writing to a DataSink3. It holds no state. Every operation
 * except the deprecated getConfig alias is left to subclasses.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;

public abstract class AbstractMapper extends JsonTypeAdapter implements Serializer {

  public abstract JsonFactory getConfiguration();

  /**
   * Deprecated name for getConfiguration(), which subclasses supply.
   */
  @Deprecated
  public JsonFactory getConfig() {
    return getConfiguration();
  }

  @Override
  public abstract Element2 getSerializer();

  @Override
  public abstract Element2 getDeserializer();

  @Override
  public abstract <T extends Element2> T deserialize(DataSource3 p) throws IOException;

  @Override
  public abstract DataSource3 serialize(Element2 n0);

  @Override
  public abstract void writeTo(DataSink3 gen, Element2 value) throws IOException;

  /**
   * The three typed reads differ only in how the target type is given: a TypeSpec, a generic
   * TypeReference or a plain Class.
   */
  public abstract <T> T readTyped(DataSource3 p, TypeSpec valueType) throws IOException;

  public abstract <T> T readGeneric(
      DataSource3 p, TypeReference<T> valueTypeRef) throws IOException;

  public abstract <T> T readAs(DataSource3 p, Class<T> valueType) throws IOException;

  public abstract <T> Iterator<T> readIteratorOf(
      DataSource3 p, TypeSpec valueType) throws IOException;

  public abstract <T> Iterator<T> readGenericIterator(
      DataSource3 p, TypeReference<T> valueTypeRef) throws IOException;

  public abstract <T> Iterator<T> readIteratorAs(DataSource3 p, Class<T> valueType) throws IOException;

  public abstract <T> T convertValue(Element2 fromValue, Class<T> toValueType)
      throws ContextualIOException;

  public abstract void writeObject(DataSink3 gen, Object value) throws IOException;

  @Override
  public abstract Version version();
}
