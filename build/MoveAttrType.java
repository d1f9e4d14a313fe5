/*
 * Swaps two resource type ids, 1 and 4, of package 0x7f in a packaged resource zip and in Java
 * source files. main copies each zip entry, sending the resource table through moveTable and
 * binary XML through moveXml, and then patches hex literals in the other arguments. Both paths
 * rewrite ids in place through moveValue and move. movePackage also swaps the two type names and
 * re-sorts the type chunks by their new ids.
 */
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Debian's aapt always gives attr the first type id (0x7f01....), while com.dradevan.timdicator.R
 * holds attribute ids of the fourth (0x7f04....). This swaps the app's types 1 and 4 everywhere
 * aapt wrote them: resources.arsc, the compiled XML files of the .ap_ and the generated R.java files.
 * Arguments: the .ap_ file, then the R.java files.
 */
public class MoveAttrType {
    static final int FROM = 0x01, TO = 0x04;

    public static void main(String[] args) throws IOException {
        // Output goes to a sibling .tmp file because the source zip stays open for reading until
        // the try block ends; the move afterwards replaces the original.
        Path apk = Paths.get(args[0]), moved = Paths.get(args[0] + ".tmp");
        try (ZipFile in = new ZipFile(apk.toFile());
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(moved))) {
            for (ZipEntry entry : Collections.list(in.entries())) {
                byte[] bytes = in.getInputStream(entry).readAllBytes();
                ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
                if (entry.getName().equals("resources.arsc")) {
                    moveTable(b);
                } else if (bytes.length > 8 && b.getShort(0) == 0x0003) {
                    moveXml(b);
                }
                ZipEntry copy = new ZipEntry(entry.getName());
                copy.setMethod(entry.getMethod());
                // A stored entry must carry its size, compressed size and CRC before putNextEntry,
                // so they are computed from the rewritten bytes; deflated entries get them from
                // the stream.
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(bytes);
                    copy.setSize(bytes.length);
                    copy.setCompressedSize(bytes.length);
                    copy.setCrc(crc.getValue());
                }
                out.putNextEntry(copy);
                out.write(bytes);
            }
        }
        Files.move(moved, apk, StandardCopyOption.REPLACE_EXISTING);
        for (int i = 1; i < args.length; i++) {
            Path r = Paths.get(args[i]);
            String text = new String(Files.readAllBytes(r), "UTF-8");
            // The # marker keeps the swap from undoing itself: 0x7f010002 becomes 0x7f0#10002 and
            // then 0x7f040002, where replacing 01 by 04 and then 04 by 01 would turn it back. Only
            // lowercase hex followed by four digits is matched.
            text = text.replaceAll("0x7f0([14])([0-9a-f]{4})", "0x7f0#$1$2")
                    .replace("0x7f0#1", "0x7f04").replace("0x7f0#4", "0x7f01");
            Files.write(r, text.getBytes("UTF-8"));
        }
    }

    static int move(int id) {
        int type = (id >>> 16) & 0xff;
        // 0x7f010005 becomes 0x7f040005 and back, while 0x7f020003 or 0x01010000 are returned as
        // given.
        if ((id >>> 24) != 0x7f || (type != FROM && type != TO)) return id;
        return (id & 0xff00ffff) | ((type == FROM ? TO : FROM) << 16);
    }

    /** A Res_value at the given offset: references and attribute references carry ids. */
    static void moveValue(ByteBuffer b, int at) {
        // The value's type byte is at offset 3 and its 32-bit data at offset 4; only the listed
        // types have their data moved as an id.
        int dataType = b.get(at + 3) & 0xff;
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
            b.putInt(at + 4, move(b.getInt(at + 4)));
        }
    }

    static void moveTable(ByteBuffer b) {
        // Chunks after the table header are walked by the size field at offset 4 of each.
        for (int chunk = b.getShort(2); chunk < b.limit(); chunk += b.getInt(chunk + 4)) {
            if (b.getShort(chunk) == 0x0200 && b.getInt(chunk + 8) == 0x7f) movePackage(b, chunk);
        }
    }

    static void movePackage(ByteBuffer b, int pkg) {
        // The type string pool offset sits at 268 in the package header; string i names type i+1,
        // so swapping two slots of the pool's offset array renames the two types.
        int typeStrings = pkg + b.getInt(pkg + 268);
        int offsets = typeStrings + b.getShort(typeStrings + 2);
        int first = b.getInt(offsets + 4 * (FROM - 1));
        b.putInt(offsets + 4 * (FROM - 1), b.getInt(offsets + 4 * (TO - 1)));
        b.putInt(offsets + 4 * (TO - 1), first);

        // The type chunks, in type order again once their ids have changed.
        int start = pkg + b.getShort(pkg + 2), end = pkg + b.getInt(pkg + 4);
        List<int[]> chunks = new ArrayList<>();
        for (int chunk = start; chunk < end; chunk += b.getInt(chunk + 4)) {
            int kind = b.getShort(chunk);
            // Only type-spec and type chunks carry an id byte at offset 8; every other chunk gets
            // key 0 and so sorts ahead of them.
            int id = kind == 0x0201 || kind == 0x0202 ? b.get(chunk + 8) & 0xff : 0;
            if (id == FROM || id == TO) {
                id = id == FROM ? TO : FROM;
                b.put(chunk + 8, (byte) id);
            }
            if (kind == 0x0201) moveEntries(b, chunk);
            chunks.add(new int[] {id, chunk});
        }
        // List.sort is stable, so chunks sharing an id keep their relative order.
        chunks.sort(Comparator.comparingInt(c -> c[0]));
        // Uses the backing array, which ByteBuffer.wrap gives at offset 0; the chunks fill end -
        // start bytes exactly, so the copy lands on the same range.
        byte[] all = b.array(), ordered = new byte[end - start];
        int to = 0;
        for (int[] c : chunks) {
            int size = b.getInt(c[1] + 4);
            System.arraycopy(all, c[1], ordered, to, size);
            to += size;
        }
        System.arraycopy(ordered, 0, all, start, ordered.length);
    }

    static void moveEntries(ByteBuffer b, int chunk) {
        // Entry count is at 12, entry data start at 16, and the offset array follows the header;
        // offset -1 marks a missing entry.
        int count = b.getInt(chunk + 12), entries = chunk + b.getInt(chunk + 16);
        int offsets = chunk + b.getShort(chunk + 2);
        for (int i = 0; i < count; i++) {
            int offset = b.getInt(offsets + 4 * i);
            if (offset == -1) continue;
            int entry = entries + offset, size = b.getShort(entry) & 0xffff;
            // Flag bit 0x0001 marks a map entry; a plain entry is followed by one value.
            if ((b.getShort(entry + 2) & 0x0001) == 0) {
                moveValue(b, entry + size);
                continue;
            }
            // A map entry holds its parent id at 8 and map count at 12; each 12-byte map is an
            // attribute id, then a value.
            b.putInt(entry + 8, move(b.getInt(entry + 8)));
            int maps = b.getInt(entry + 12);
            for (int m = 0, map = entry + size; m < maps; m++, map += 12) {
                b.putInt(map, move(b.getInt(map)));
                moveValue(b, map + 4);
            }
        }
    }

    static void moveXml(ByteBuffer b) {
        for (int chunk = b.getShort(2); chunk < b.limit(); chunk += b.getInt(chunk + 4)) {
            int kind = b.getShort(chunk), body = chunk + b.getShort(chunk + 2);
            if (kind == 0x0180) {
                // This chunk is an array of attribute ids, one per 4 bytes up to the chunk end.
                for (int at = body; at < chunk + b.getInt(chunk + 4); at += 4) b.putInt(at, move(b.getInt(at)));
            } else if (kind == 0x0102) {
                // Attribute start, attribute size and attribute count sit at 8, 10 and 12; each
                // attribute's typed value begins 12 bytes in.
                int attributes = body + b.getShort(body + 8), size = b.getShort(body + 10);
                for (int a = 0; a < b.getShort(body + 12); a++) moveValue(b, attributes + a * size + 12);
            } else if (kind == 0x0104) {
                // This chunk has a 4-byte string index, then one typed value.
                moveValue(b, body + 4);
            }
        }
    }
}
