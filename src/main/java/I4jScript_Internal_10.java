/*
 * Builds the -Drds.max.threads JVM option string, scaled to the processor count only on a 64-bit
 * JVM.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_10 extends Script {
    
    private Object eval(InstallerContext context, InstallAction action) throws Exception {
        // A missing or non-64 data model falls back to one thread, while eight processors on a
        // 64-bit JVM yield -Drds.max.threads=8.
        return "64".equals(System.getProperty("sun.arch.data.model")) ? "-Drds.max.threads=" +Runtime.getRuntime().availableProcessors() : "-Drds.max.threads=1";
    }
    protected Object evaluate(Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext) args[0], (InstallAction) args[1]));
    }

    private static final long serialVersionUID = 1L;
}
