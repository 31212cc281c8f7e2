import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The installer scripts size the launcher's heap and the bootstrap's threads from this machine. */
public class LauncherVmOptionsTest {

    @Test
    public void vmOptionsFollowProcessorsAndDataModel() throws Exception {
        boolean is64 = "64".equals(System.getProperty("sun.arch.data.model"));
        int procs = Runtime.getRuntime().availableProcessors();
        assertEquals(is64 ? "-Xmx" + (procs + 1) / 2 + "g" : "-Xmx1g",
                new I4jScript_Internal_9().evaluate(new Object[] { null, null }));
        assertEquals(is64 ? "-Drds.max.threads=" + procs : "-Drds.max.threads=1",
                new I4jScript_Internal_10().evaluate(new Object[] { null, null }));
    }
}
