/*
 * Builds a -Xmx heap option sized from the processor count, and does so only for 64-bit JVMs.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_9 extends Script {
    
    private Object eval(InstallerContext context, InstallAction action) throws Exception {
        // Adding one before integer division rounds up, so 7 processors give (7+1)/2 = 4 and
        // -Xmx4g, while a non-64-bit JVM gets -Xmx1g.
        return "64".equals(System.getProperty("sun.arch.data.model")) ? "-Xmx" + ((Runtime.getRuntime().availableProcessors() + 1) / 2) + "g" : "-Xmx1g";
    }
    protected Object evaluate(Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext) args[0], (InstallAction) args[1]));
    }

    private static final long serialVersionUID = 1L;
}
