/*
 * Singleton over aus.properties, which sits in the parent of the local picture folder. remove
 * loads the file, drops one key by its enum name and writes the rest back. If the file cannot be
 * read, it returns and changes nothing.
 */
package cn.com.tx.aus.util;

import cn.com.tx.aus.F;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertiesUtil {

    public enum SpKey {
        searchOption
    }

    private static final PropertiesUtil INSTANCE = new PropertiesUtil();

    /**
     * Holds a path only; the file need not exist, and remove returns early when it is absent.
     */
    private final File file = new File(new File(F.USER_PIC_LOCAL).getParent(), "aus.properties");

    public static PropertiesUtil getInstance() {
        return INSTANCE;
    }

    public void remove(SpKey key) {
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
            props.load(in);
        } catch (IOException e) {
            return;
        }
        props.remove(key.name());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // store rewrites the whole file from the loaded properties, so entry order and earlier
            // comment lines are not kept.
            props.store(out, null);
        } catch (IOException e) {
            // the key stays
        }
    }
}
