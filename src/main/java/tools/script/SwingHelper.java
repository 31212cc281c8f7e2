/*
 * Static helpers let a script running on a worker thread drive Swing components. Most wrap one
 * component call in invokeAndWait, so the change is complete on the event thread before the helper
 * returns, and failures surface through "throws Exception". The rest report errors in a dialog,
 * escape text for Groovy string literals and adapt DocumentListener to a single callback.
 */
package tools.script;

import java.awt.Component;
import java.lang.reflect.Method;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class SwingHelper {
  public static void setSelected(final AbstractButton button, final boolean selected) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        button.setSelected(selected);
      }
    });
  }

  public static void selectTab(final JTabbedPane tabbedPane, final Component tab) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        tabbedPane.setSelectedComponent(tab);
      }
    });
  }

  public static void selectTab(final JTabbedPane tabbedPane, final int index) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        tabbedPane.setSelectedIndex(index);
      }
    });
  }

  public static void setSelectedItem(final JComboBox combo, final Object item) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        combo.setSelectedItem(item);
      }
    });
  }

  public static void setText(final JTextComponent tc, final String text) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        tc.setText(text);
      }
    });
  }

  /**
   * The list is copied to an array on the event thread, so it should not change until the call
   * returns.
   */
  public static <T> void setList(final JList list, final List<T> data) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      @SuppressWarnings("unchecked")
      public void run() {
        list.setListData(data.toArray());
      }
    });
  }

  public static void click(final AbstractButton button) throws Exception {
    click(button, true);
  }

  /**
   * invokeLater returns at once, which matters when the click opens a modal dialog, since
   * invokeAndWait would not return until that dialog closes.
   */
  public static void click(final AbstractButton button, boolean synchronous) throws Exception {
    Runnable r = new Runnable() {
      public void run() {
        button.doClick();
      }
    };
    if(synchronous) {
      SwingUtilities.invokeAndWait(r);
    } else {
      SwingUtilities.invokeLater(r);
    }
  }

  /**
   * The stack trace prints on the caller's thread; the dialog shows the innermost cause's message,
   * so the real error appears rather than an outer wrapper.
   */
  public static void displayError(final Component owner, final String msgPrefix, final String title, final Throwable t) {
    t.printStackTrace();
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        Throwable err = t;
        while (err.getCause() != null) err = err.getCause();
        JOptionPane.showMessageDialog(owner, msgPrefix + err.getMessage(), title, JOptionPane.ERROR_MESSAGE);
      }
    });
  }

  /**
   * The one-element array carries the result out of the Runnable. Invocation errors are rethrown
   * as IllegalStateException, which invokeAndWait then reports wrapped in an
   * InvocationTargetException.
   */
  public static Object invokeMethod(final Method m, final Object target, final Object... args) throws Exception {
    final Object[] holder = new Object[1];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        try {
          holder[0] = m.invoke(target, args);
        } catch (Exception ex) {
          throw new IllegalStateException(ex);
        }
      }
    });
    return holder[0];
  }

  /**
   * null becomes "null". Example: a"b$c gives a\"b\$c, so the text stays literal inside "...".
   */
  public static String escape(Object obj) {
    // escape for use inside a double-quoted Groovy string literal
    String str = "" + obj;
    // Backslashes are doubled first; otherwise the backslashes added before quotes and dollars
    // would be doubled again.
    str = str.replaceAll("\\\\", "\\\\\\\\");
    str = str.replaceAll("\"", "\\\\\"");
    str = str.replaceAll("\n", "\\\\n");
    str = str.replaceAll("\r", "\\\\r");
    str = str.replaceAll("\\$", "\\\\\\$");
    return str;
  }

  /**
   * Sends inserts and removals to textChanged and ignores attribute-only changes.
   */
  public static abstract class DocumentListenerAdapter implements DocumentListener {
    public abstract void textChanged(DocumentEvent de);
    public void changedUpdate(DocumentEvent de) {}
    public void insertUpdate(DocumentEvent de) { textChanged(de); }
    public void removeUpdate(DocumentEvent de) { textChanged(de); }
  }
}
