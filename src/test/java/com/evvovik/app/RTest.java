/*
 * Checks that every field of each nested class of R holds the resource id that aapt assigns when
 * it packages the manifest and resources, by searching aapt's resource dump for a matching line.
 */
package com.evvovik.app;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
    @Test
    public void eachIdNamesItsResource() throws Exception {
        Process p = new ProcessBuilder("sh", "-c", "aapt package -f -M src/main/AndroidManifest.xml"
                + " -S src/main/res -F target/app.apk && aapt dump resources target/app.apk")
                .redirectErrorStream(true).start();
        // The output is read fully before waitFor, so a full pipe cannot stall the process; dots
        // become underscores so dotted names match the field names.
        String dump = new String(p.getInputStream().readAllBytes()).replace('.', '_');
        // On failure, the dump is the message, which shows aapt's errors.
        assertTrue(dump, p.waitFor() == 0);
        for (Class<?> type : R.class.getClasses()) {
            for (Field f : type.getFields()) {
                // The id is printed as eight zero-padded hex digits, the form aapt uses in its
                // dump.
                String entry = String.format("0x%08x %s:%s/%s", f.getInt(null),
                        BuildConfig.APPLICATION_ID, type.getSimpleName(), f.getName());
                assertTrue(entry, dump.contains(entry.replace('.', '_')));
            }
        }
    }
}
