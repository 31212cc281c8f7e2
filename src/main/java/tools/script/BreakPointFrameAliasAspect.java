/*
 * Records user actions on a BreakPointFrame as script text, and gives the frame public methods
 * that replay those actions. After each frame is built, listeners on the window, the combo box,
 * three text fields and a button pass script lines to ScriptRecorder. The inter-type methods at
 * the bottom are the calls those lines name, and each acts on the same widget its listener
 * watches.
 */
package tools.script;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.event.DocumentEvent;
import javax.swing.text.JTextComponent;

import org.aspectj.internal.lang.annotation.ajcITD;
import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

import peltavel.BreakPointFrame;

/** 
 * Static weaving of macro recording and aliasing for BreakPointFrame.java 
 * (e.g. resize to ...) aspects.
 * */
@Aspect
@ajcPrivileged
public class BreakPointFrameAliasAspect {

	/**
	 * Runs after each BreakPointFrame constructor body finishes, so the widget fields the
	 * listeners attach to already exist.
	 */
	@After(value = "(execution(BreakPointFrame.new(..)) && target(bpf))", argNames = "bpf")
	public void macroRecord$1(final BreakPointFrame bpf) {

		bpf.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				ScriptRecorder.recordAction("bpf.dispose()");
			}
		});

		bpf.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent ce) {
				// The size is read when the event fires and captured, so a resize to 800 by 600
				// records bpf.resizeTo(800,600).
				final Dimension d = ce.getComponent().getSize();
				ScriptRecorder.recordAction(new ScriptRecorder.LastCallRelevant() {
					@Override
					public String toString() {
						return "bpf.resizeTo(" + d.width + "," + d.height + ")";
					}
				});
			}
			
			@Override
			public void componentMoved(ComponentEvent ce) {
				// As with resizing, the location at event time becomes the moveTo arguments.
				final Point l = ce.getComponent().getLocation();
				ScriptRecorder.recordAction(new ScriptRecorder.LastCallRelevant() {
					@Override
					public String toString() {
						return "bpf.moveTo(" + l.x + "," + l.y + ")";
					}
				});
			}
		});
		
		bpf.jComboBox1.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				ScriptRecorder.recordAction("bpf.select(\"" + SwingHelper.escape(bpf.jComboBox1.getSelectedItem())+ "\")");
			}
		});
		
		// The text is read inside toString, not at edit time, so the recorded line shows whatever
		// the field holds when the recorder turns the object into a string.
		attachTextChangeAction(bpf.jTextField1, new ScriptRecorder.LastCallRelevant() {
			@Override
			public String toString() {
				return "bpf.setLowerBound(\""+ SwingHelper.escape(bpf.jTextField1.getText())+ "\")";
			}
		});
		
		attachTextChangeAction(bpf.jTextField2, new ScriptRecorder.LastCallRelevant() {
			@Override
			public String toString() {
				return "bpf.setUpperBound(\""+ SwingHelper.escape(bpf.jTextField2.getText())+ "\")";
			}
		});
		
		attachTextChangeAction(bpf.jTextField3, new ScriptRecorder.LastCallRelevant() {
			@Override
			public String toString() {
				return "bpf.setStep(\""+ SwingHelper.escape(bpf.jTextField3.getText())+ "\")";
			}
		});
		
		bpf.jButton1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				// The analyze call is followed by a template if-block on CRLF-separated lines,
				// left for the script author to fill in.
				ScriptRecorder.recordAction("bpf.analyze()\r\n" +
						"if (rds.errorMessage != null) {\r\n" +
						"\t// Analysis Error, do custom logic here!\r\n" +
						"}");
			}
		});
	}
	
	/**
	 * Every document change in the field hands the same action object to the recorder.
	 */
	private void attachTextChangeAction(JTextComponent field, final Object macroAction) {
		field.getDocument().addDocumentListener(new SwingHelper.DocumentListenerAdapter() {
			@Override
			public void textChanged(DocumentEvent de) {
				ScriptRecorder.recordAction(macroAction);
			}
		});
	}

	/**
	 * Becomes a public instance method on BreakPointFrame (modifier value 1 is public), so a
	 * script can call bpf.resizeTo; the methods below follow the same pattern.
	 */
	@ajcITD(targetType = "peltavel.BreakPointFrame", name = "resizeTo", modifiers = 1)
	public static void resizeTo(BreakPointFrame bpf, int width, int height) throws Exception {
		bpf.setSize(width, height);
	}
	
	@ajcITD(targetType = "peltavel.BreakPointFrame", name = "moveTo", modifiers = 1)
	public static void moveTo(BreakPointFrame bpf, int x, int y) throws Exception {
		bpf.setLocation(x, y);
	}
	
	@ajcITD(targetType = "peltavel.BreakPointFrame", name = "select", modifiers = 1)
	public static void select(BreakPointFrame bpf, String s) throws Exception {
		bpf.jComboBox1.setSelectedItem(s);
	}
	
	@ajcITD(targetType = "peltavel.BreakPointFrame", name = "setLowerBound", modifiers = 1)
	public static void setLowerBound(BreakPointFrame bpf, String s) throws Exception {
		// Setting the text also fires the document listener attached after construction, which
		// passes the setLowerBound action to the recorder again.
		bpf.jTextField1.setText(s);
	}
	
	@ajcITD(targetType = "peltavel.BreakPointFrame", name = "setUpperBound", modifiers = 1)
	public static void setUpperBound(BreakPointFrame bpf, String s) throws Exception {
		bpf.jTextField2.setText(s);
	}
	
	@ajcITD(targetType = "peltavel.BreakPointFrame", name = "setStep", modifiers = 1)
	public static void setStep(BreakPointFrame bpf, String s) throws Exception {
		bpf.jTextField3.setText(s);
	}
	
	@ajcITD(targetType = "peltavel.BreakPointFrame", name = "analyze", modifiers = 1)
	public static void analyze(BreakPointFrame bpf) throws Exception {
		// Analysis is replayed by clicking the button the recorder watches, not by calling
		// analysis code directly.
		SwingHelper.click(bpf.jButton1);
	}

}
