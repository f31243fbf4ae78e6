/*
 * Verifies that every ID constant in the generated R class appears, under its own type and name,
 * in aapt's resource dump of a freshly built package.
 */
package com.valrelor.cpkicrto;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
    @Test
    public void everyIdNamesItsResourceInThePackage() throws Exception {
        Process aapt = new ProcessBuilder("sh", "-c", "aapt package -f -M AndroidManifest.xml -S res"
                + " -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_"
                + " && aapt dump resources target/app.ap_").redirectErrorStream(true).start();
        // Dots become underscores so the package name in the dump matches the pattern's prefix,
        // and stderr is merged into the same text.
        String table = new String(aapt.getInputStream().readAllBytes()).replace('.', '_');
        for (Class<?> type : R.class.getDeclaredClasses()) {
            if (type == R.styleable.class) continue;
            for (Field field : type.getFields()) {
                // For example, drawable field icon with value 0x7f020000 yields "0x7f020000
                // com_valrelor_cpkicrto:drawable/icon:".
                String resource = String.format("0x%08x com_valrelor_cpkicrto:%s/%s:",
                        field.getInt(null), type.getSimpleName(), field.getName());
                assertTrue(resource + " not in\n" + table, table.contains(resource));
            }
        }
    }
}
