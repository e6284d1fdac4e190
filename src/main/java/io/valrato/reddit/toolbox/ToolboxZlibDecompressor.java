package io.valrato.reddit.toolbox;

import android.util.Base64;

import java.util.zip.Inflater;

public class ToolboxZlibDecompressor {

    /**
     * Base64-decodes and zlib-inflates a blob in one call; output longer than the 1,000,000-byte
     * buffer is cut off there.
     */
    public static String decompressBlob(String compressed) throws Exception  {
        byte[] compressedRaw = Base64.decode(compressed, Base64.DEFAULT);
        Inflater decompresser = new Inflater();
        decompresser.setInput(compressedRaw);
        byte[] result = new byte[1000000]; // This should probably be enough
        int resultLength;
        try {
            resultLength = decompresser.inflate(result);
        } finally {
            // Frees zlib's memory also when the blob is not valid zlib data.
            decompresser.end();
        }
        // The inflated bytes are read as UTF-8.
        return new String(result, 0, resultLength, "UTF-8");
    }

}
