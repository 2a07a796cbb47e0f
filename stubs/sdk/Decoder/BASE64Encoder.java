// Stand-in for the repackaged sun.misc Base64 encoder (package "Decoder"), which Maven Central does not serve.
// Real Base64 via java.util.Base64, lines of 76 characters like the original.
package Decoder;

import java.util.Base64;

public class BASE64Encoder {

    public String encode(byte[] data) {
        return Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(data);
    }
}
