package com.prinorio.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CRCUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void downloadIsValidOnlyWhenCrcMatchesOrIsMissing() throws Exception {
        File file = folder.newFile("game.tmp");
        FileOutputStream out = new FileOutputStream(file);
        out.write("123456789".getBytes("US-ASCII"));
        out.close();
        // CRC32 of "123456789" is cbf43926
        assertTrue(CRCUtils.checkCRC(file.getPath(), "CBF43926"));
        assertFalse(CRCUtils.checkCRC(file.getPath(), "cbf43927"));
        assertTrue(CRCUtils.checkCRC(file.getPath(), ""));
        assertFalse(CRCUtils.checkCRC(file.getPath() + ".missing", "cbf43926"));
    }
}
