package utils

import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The formats the SDK shares with its server: colours dumped as #RRGGBBAA, hashes and
 * checksums as lowercase hex.
 */
class AndroidUtilsTest {

    @Test
    fun aDumpedRgbaColourParsesBackToArgb() {
        assertEquals(0x44112233, AndroidUtils.parseHexColor("#11223344"))
        // Configurations dumps the default Color.BLACK as "#000000ff".
        assertEquals(0xFF000000.toInt(), AndroidUtils.parseHexColor("#000000ff"))
        assertEquals(0x80FF0000.toInt(), AndroidUtils.parseArgbHex("80FF0000"))
    }

    @Test
    fun hashesAndChecksumsAreLowercaseHex() {
        val md5 = MessageDigest.getInstance("MD5")
        md5.update("".toByteArray())
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", AndroidUtils.digestToString(md5))
        assertEquals(
            "f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8",
            AndroidUtils.checksum("key", "The quick brown fox jumps over the lazy dog".toByteArray())
        )
    }
}
