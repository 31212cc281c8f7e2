/*
 * Keeps one static Groovy Binding shared by every script run. Java code exposes objects in it by
 * name, as ScriptAspect does with "rds". execute parses and runs code on the calling thread with a
 * new shell over that binding, so variables a script assigns without def stay bound for later
 * runs.
 */
package tools.script;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;
import groovy.lang.Script;

import java.util.Map;

public class ScriptRunner {

  private static final Binding binding = new Binding();
  
  public static synchronized void setBinding(String name, Object object) {
    binding.setVariable(name, object);
  }
  
  public static synchronized Object getBinding(String name) {
    return binding.getVariable(name);
  }
  
  /**
   * Matches by identity and returns the first name bound to that exact object, or null if there is
   * none.
   */
  public static synchronized String getBoundVariableName(Object boundVar) {
    for(Object obj : binding.getVariables().entrySet()) {
      Map.Entry<?, ?> entry = (Map.Entry<?, ?>) obj;
      if(entry.getValue() == boundVar) {
        return (String)entry.getKey();
      }
    }
    return null;
  }
  
  /**
   * Binds null instead of deleting the name, so later getBinding calls return null rather than
   * failing on a missing variable.
   */
  public static synchronized void removeBinding(String name) {
    binding.setVariable(name, null);
  }
  
  /**
   * Not synchronized; it blocks the caller until the script returns, and parse or runtime errors
   * propagate to it.
   */
  public static void execute(String code) {
    GroovyShell gs = new GroovyShell(binding);
    Script script = gs.parse(code);
    script.run();
  }

}
