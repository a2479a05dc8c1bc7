/*
 * Abstract contract that pairs serializer and deserializer elements with conversion between
 * DataSource3 and Element2 and with writing to a DataSink3. Both fallback getters return null
 * unless a subclass overrides them.
 */
package unnamed;

import java.io.IOException;

public abstract class JsonTypeAdapter
{
    public abstract Element2 getSerializer();

    public abstract Element2 getDeserializer();

    public Element2 getFallbackSerializer()
    {
        return null;
    }

    public Element2 getFallbackDeserializer()
    {
        return null;
    }

    public abstract <T extends Element2> T deserialize(DataSource3 source) throws IOException, ContextualIOException;

    public abstract DataSource3 serialize(Element2 element);

    public abstract void writeTo(DataSink3 sink, Element2 element) throws IOException, ContextualIOException;
}
