/**
 * Does the installer's part for the two launcher scripts: evaluates them as the installer does
 * (with no installer context or action) and prints the VM options they give, one per line.
 */
public class LauncherVmOptions {

    public static void main(String[] args) throws Exception {
        System.out.println(new I4jScript_Internal_9().evaluate(new Object[] { null, null }));
        System.out.println(new I4jScript_Internal_10().evaluate(new Object[] { null, null }));
    }
}
