package com.nortatix.offisor;

import com.nortatix.core.MismatchException;
import com.nortatix.ms.MSParser;
import com.nortatix.ms.ole.OLEParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.apache.poi.hpsf.Property;
import org.apache.poi.hpsf.PropertySetFactory;
import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.DocumentEntry;
import org.apache.poi.poifs.filesystem.DocumentInputStream;
import org.apache.poi.poifs.filesystem.NPOIFSFileSystem;

/**
 * An OLE2 compound file (the container of Word, Excel and PowerPoint documents and of embedded
 * objects), read through POI's POIFS. Its storages and streams are {@link Entry}s, starting at the
 * root; streams are read whole into seekable little-endian inputs.
 */
public class OLEStream implements OLEParser.Container
{
    private final NPOIFSFileSystem fs;

    /**
     * Opens the file; the mode is that of RandomAccessFile, and only reading is done.
     */
    public OLEStream(File file, String mode) throws IOException
    {
        fs = new NPOIFSFileSystem(file, !mode.contains("w"));
    }

    public Entry getRoot()
    {
        return new Entry(fs.getRoot());
    }

    public void close() throws IOException
    {
        fs.close();
    }

    /**
     * Gives a part of the input as a stream of its own, independent of the input's position.
     */
    public interface Source
    {
        InputStream subStream(long offset, long length) throws IOException;
    }

    /**
     * A storage or a stream of the file.
     */
    public static class Entry implements MSParser.Storage
    {
        /**
         * The POIFS entry: a DirectoryEntry for a storage, a DocumentEntry for a stream.
         */
        public final org.apache.poi.poifs.filesystem.Entry entry;

        public Entry(org.apache.poi.poifs.filesystem.Entry entry)
        {
            this.entry = entry;
        }

        public String getName()
        {
            return entry.getName();
        }

        public long getSize()
        {
            return entry instanceof DocumentEntry ? ((DocumentEntry) entry).getSize() : 0;
        }

        public boolean isStream()
        {
            return entry.isDocumentEntry();
        }

        public Iterator getChildren()
        {
            List children = new ArrayList();
            if (entry instanceof DirectoryEntry)
                for (Iterator i = ((DirectoryEntry) entry).getEntries(); i.hasNext();)
                    children.add(new Entry((org.apache.poi.poifs.filesystem.Entry) i.next()));
            return children.iterator();
        }

        /**
         * Returns the child storage or stream of the given name.
         */
        public Entry getEntry(String name) throws IOException
        {
            if (!(entry instanceof DirectoryEntry))
                throw new IOException("OLEStream:getEntry:Not a storage:" + getName());
            return new Entry(((DirectoryEntry) entry).getEntry(name));
        }

        /**
         * The bytes of this stream.
         */
        public byte[] getBytes() throws IOException, MismatchException
        {
            if (!(entry instanceof DocumentEntry))
                throw new MismatchException("OLEStream:getBytes:Not a stream", getName(), "stream");
            DocumentInputStream in = new DocumentInputStream((DocumentEntry) entry);
            try
            {
                byte[] data = new byte[in.available()];
                in.readFully(data);
                return data;
            }
            finally
            {
                in.close();
            }
        }

        public Input getStream() throws IOException, MismatchException
        {
            return new Input(getBytes());
        }

        public EntryStream getStream(String child) throws IOException, MismatchException
        {
            return new EntryStream(getEntry(child).getBytes());
        }

        /**
         * This stream, inflated (zlib) into at most the given number of bytes.
         */
        public Input getInflatedStream(Inflater inflater, int size)
            throws IOException, MismatchException
        {
            inflater.setInput(getBytes());
            byte[] data = new byte[size];
            try
            {
                int n = inflater.inflate(data);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(data, 0, n);
                return new Input(out.toByteArray());
            }
            catch (DataFormatException ex)
            {
                throw new IOException("OLEStream:getInflatedStream:" + ex.getMessage());
            }
            finally
            {
                inflater.end();
            }
        }

        /**
         * This stream read as an OLE property set.
         */
        public PropertyStream getPropertyStream() throws IOException
        {
            return new PropertyStream(this);
        }
    }

    /**
     * A property set stream (such as SummaryInformation).
     */
    public static class PropertyStream
    {
        private final Entry entry;

        PropertyStream(Entry entry)
        {
            this.entry = entry;
        }

        public PropertySet getPropertySet() throws IOException
        {
            try
            {
                return new PropertySet(entry.getName(),
                    PropertySetFactory.create(new ByteArrayInputStream(entry.getBytes())));
            }
            catch (Exception ex)
            {
                throw new NestedIOException("OLEStream:getPropertySet:" + entry.getName(), ex);
            }
        }
    }

    /**
     * The properties of a property set, named by the dictionary of the set's stream name
     * ({@link OlePropertyDictionary}); properties the dictionary does not name are left out.
     */
    public static class PropertySet
    {
        private final String name;
        private final org.apache.poi.hpsf.PropertySet set;

        public PropertySet(String name, org.apache.poi.hpsf.PropertySet set)
        {
            this.name = name;
            this.set = set;
        }

        public Map getProperties() throws IOException
        {
            Map names;
            try
            {
                names = OlePropertyDictionary.loadDictionary(name.replace("\u0005", ""));
            }
            catch (Exception ex)
            {
                throw new NestedIOException("OLEStream:getProperties:" + name, ex);
            }
            Map props = new HashMap();
            Property[] p = set.getSections().get(0).getProperties();
            for (int i = 0; i < p.length; i++)
            {
                Object key = names.get(Integer.valueOf((int) p[i].getID()));
                if (key != null)
                    props.put(key, p[i].getValue());
            }
            return props;
        }
    }

    /**
     * A stream read into memory, with little-endian readers.
     */
    public static class Input extends SeekableByteArrayInputStream implements Source
    {
        public Input(byte[] data)
        {
            super(data);
        }

        public int readInt() throws IOException
        {
            return BinaryIo.readInt(this);
        }

        public long readUnsignedInt() throws IOException
        {
            return BinaryIo.readUInt(this);
        }

        public short readShort() throws IOException
        {
            return BinaryIo.readShort(this);
        }

        public byte readByte() throws IOException
        {
            return BinaryIo.readByte(this);
        }

        /**
         * Reads a 16-byte class id, formatted as a GUID.
         */
        public String readClassId() throws IOException
        {
            byte[] id = new byte[16];
            BinaryIo.readFully(id, this);
            return BinaryIo.formatGuid(id, 0);
        }

        /**
         * Reads a string of the given byte length; a terminating NUL is dropped.
         */
        public String readString(int length) throws IOException
        {
            byte[] data = new byte[Math.max(length, 0)];
            BinaryIo.readFully(data, this);
            int n = data.length;
            while (n > 0 && data[n - 1] == 0)
                n--;
            return new String(data, 0, n, "ISO-8859-1");
        }

        public InputStream subStream(long offset, long length)
        {
            int from = (int) Math.min(offset, buf.length);
            return new ByteArrayInputStream(buf, from, (int) Math.min(length, buf.length - from));
        }
    }

    /**
     * A stream of records whose values may be aligned to their size, as in ActiveX control
     * streams.
     */
    public static class EntryStream extends Input
    {
        public EntryStream(byte[] data)
        {
            super(data);
        }

        public short readWord() throws IOException
        {
            return readShort();
        }

        public int readDword() throws IOException
        {
            return readInt();
        }

        /**
         * Reads an int, first moving to a multiple of 4 when aligned.
         */
        public int readInt(boolean aligned) throws IOException
        {
            if (aligned)
                align(4);
            return readInt();
        }

        public short readShort(boolean aligned) throws IOException
        {
            if (aligned)
                align(2);
            return readShort();
        }

        /**
         * Reads a length, whose top bit flags compression.
         */
        public int readLength() throws IOException
        {
            return readInt() & 0x7fffffff;
        }

        public void skipFully(int n) throws IOException
        {
            if (skip(n) != n)
                throw new IOException("OLEStream:skipFully:End of stream");
        }

        public void readFully(byte[] data) throws IOException
        {
            BinaryIo.readFully(data, this);
        }

        private void align(int size)
        {
            position = (position + size - 1) / size * size;
        }
    }
}
