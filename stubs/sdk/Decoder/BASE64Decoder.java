// Stand-in for the repackaged sun.misc Base64 decoder (package "Decoder"), which Maven Central does not serve.
// Real Base64 via java.util.Base64; line breaks in the input are skipped.
package Decoder;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String data) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
