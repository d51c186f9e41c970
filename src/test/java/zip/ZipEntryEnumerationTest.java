package zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Collections;
import java.util.zip.ZipEntry;
import org.junit.Test;

public class ZipEntryEnumerationTest {
    @Test
    public void passesPlainEntriesAndRefusesPathTraversal() {
        ZipEntryEnumeration plain = new ZipEntryEnumeration(Collections.enumeration(
                java.util.Arrays.asList(new ZipEntry("lib/arm64-v8a/a.so"))));
        assertEquals("lib/arm64-v8a/a.so", ((ZipEntry) plain.nextElement()).getName());

        for (String name : new String[] {"../evil.so", "lib\\..\\..\\evil.so"}) {
            ZipEntryEnumeration bad = new ZipEntryEnumeration(Collections.enumeration(
                    Collections.singletonList(new ZipEntry(name))));
            assertThrows(SecurityException.class, bad::nextElement);
        }
    }
}
