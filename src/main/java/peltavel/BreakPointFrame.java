/*
 * Swing dialog where the user picks a trait from the attribute names of the loaded data and types
 * a lower bound, an upper bound and a step for a breakpoint analysis. The constructor builds a
 * fixed-position layout, then attaches one shared listener to the three text fields. That listener
 * shows Messages.BREAKPOINT_INVALID whenever a field holds text that does not parse as a double.
 * initialize(RdsOptions) fills the trait list and resets the options' partition, continuous and
 * breakPoint arrays. Static accessor pairs expose the widget fields, and the public action methods
 * forward to BreakPointFrameAliasAspect, passing this frame.
 */
package peltavel;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import edu.nornedor.peltavel.api.Messages;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.aspectj.internal.lang.annotation.ajcITD;

import rds.BreakPointAnalysis;
import rds.RdsOptions;

import tools.script.BreakPointFrameAliasAspect;

public class BreakPointFrame extends JFrame{
	
	/**
	 * Every component is placed in jbInit by XYConstraints(x, y, width, height) in pixels, inside
	 * a frame fixed at 351 by 230 that cannot be resized.
	 */
	XYLayout xYLayout1 = new XYLayout();
	JLabel jLabel1 = new JLabel();
	public JComboBox jComboBox1 = new JComboBox();
	JLabel jLabel2 = new JLabel();
	public JTextField jTextField1 = new JTextField();
	JLabel jLabel3 = new JLabel();
	public JTextField jTextField2 = new JTextField();
	public JButton jButton1 = new JButton();
	String trait;
	/**
	 * Filled by initialize from the data file's attribute names, in the same order as the combo
	 * box items.
	 */
	String[] traits;
	/**
	 * Set to 0.0 by initialize and shown in the bound fields; the document listener only checks
	 * the text and never writes these fields.
	 */
	double lb;
	double ub;
	RdsOptions opt;
	BreakPointAnalysis ba;
	public JTextField jTextField3 = new JTextField();
	JLabel jLabel4 = new JLabel();
	/**
	 * Starts at 1, matching the field's initial text "1"; initialize does not reset it.
	 */
	double step;

	/**
	 * Listeners are attached only after jbInit, so jbInit's setText calls on the fields are not
	 * validated. An exception during setup is printed and construction carries on, and the finally
	 * block still runs the aspect call.
	 */
	public BreakPointFrame() {
		try {
			try {
				jbInit();
				RDSDocumentListener rdsDoc = new RDSDocumentListener(this);
				jTextField1.getDocument().addDocumentListener(rdsDoc);
				jTextField2.getDocument().addDocumentListener(rdsDoc);
				jTextField3.getDocument().addDocumentListener(rdsDoc);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			// after-construction advice of the alias aspect
			new BreakPointFrameAliasAspect().macroRecord$1(this);
		}
	}
	private void jbInit() throws Exception {
		this.setSize(351, 230);
		this.getContentPane().setSize(351, 230);
		jLabel1.setText("Trait to Analyze:");
		this.getContentPane().setLayout(xYLayout1);
		jLabel2.setText("Lower Bound:");
		jLabel3.setText("Upper Bound:");
		jButton1.setMaximumSize(new Dimension(120, 25));
		jButton1.setMinimumSize(new Dimension(120, 25));
		jButton1.setPreferredSize(new Dimension(120, 25));
		jButton1.setText("Analyze!");
		jTextField1.setText("");
		jTextField2.setText("");
		jTextField2.setColumns(3);
		this.setResizable(false);
		this.setTitle("Breakpoint Analysis");
		jTextField3.setPreferredSize(new Dimension(37, 20));
		jTextField3.setText("");
		jLabel4.setText("Step:");
		this.getContentPane().add(jLabel1, new XYConstraints(24, 10, 208, 22));
		this.getContentPane().add(jComboBox1,
				new XYConstraints(24, 36, 284, 22));
		this.getContentPane().add(jLabel2, new XYConstraints(26, 72, 98, 18));
		this.getContentPane().add(jTextField1,
				new XYConstraints(140, 72, 48, 20));
		this.getContentPane().add(jLabel3, new XYConstraints(26, 108, 102, 16));
		this.getContentPane().add(jTextField2,
				new XYConstraints(140, 108, 48, 20));
		this.getContentPane().add(jLabel4, new XYConstraints(26, 144, 74, 20));
		this.getContentPane().add(jTextField3,
				new XYConstraints(140, 144, 48, 20));
		this.getContentPane().add(jButton1,
				new XYConstraints(209, 136, 100, 30));
		// The step field starts at "1" so that its text agrees with the step value below.
		jTextField3.setText("1");
		step = 1;
	}
	
	/**
	 * Expects opt.rdsDataFile1 to be loaded. With no attribute names, setSelectedIndex(0) throws
	 * IllegalArgumentException after the option arrays have already been rewritten. A repeat call
	 * clears and refills the list, so traits from an earlier file do not linger.
	 */
	public void initialize(RdsOptions options){
		opt = options;
		jComboBox1.removeAllItems();
		lb = 0.0;
		ub = 0.0;
		traits = opt.rdsDataFile1.getAttributeNames();
		int length = traits.length;
		for(int ind = 0; ind < length; ind++)
			jComboBox1.addItem(traits[ind]);
		// Writing "0.0" fires the document listener, which accepts it.
		jTextField1.setText(Double.toString(lb));
		jTextField2.setText(Double.toString(ub));
		// Replaces the option arrays rather than editing them, so any earlier partition,
		// continuous setting or breakpoint list is dropped; each becomes a single entry: "{}",
		// "30" and 0.0.
		opt.userDefinedPartition = new String[1];
		opt.userDefinedPartition[0] = "{}";
		opt.continuous = new String[1];
		opt.continuous[0] = "30";
		opt.breakPoint = new double[1];
		opt.breakPoint[0] = 0.0;
		
		jComboBox1.setSelectedIndex(0);
	}
	
	/**
	 * The static get and set pairs, one per widget field, take the frame as an argument so that
	 * BreakPointFrameAliasAspect can read or swap these widgets. A setter only reassigns the
	 * field; the old widget stays in the content pane with its listener.
	 */
	public static JTextField ajc$privFieldGet$tools_script_BreakPointFrameAliasAspect$peltavel_BreakPointFrame$jTextField2(BreakPointFrame frame) {
		return frame.jTextField2;
	}
	
	public static void ajc$privFieldSet$tools_script_BreakPointFrameAliasAspect$peltavel_BreakPointFrame$jTextField2(BreakPointFrame frame,
			JTextField jTextField2) {
		frame.jTextField2 = jTextField2;
	}
	
	public static JComboBox ajc$privFieldGet$tools_script_BreakPointFrameAliasAspect$peltavel_BreakPointFrame$jComboBox1(BreakPointFrame frame) {
		return frame.jComboBox1;
	}
	
	public static void ajc$privFieldSet$tools_script_BreakPointFrameAliasAspect$peltavel_BreakPointFrame$jComboBox1(BreakPointFrame frame,
			JComboBox jComboBox1) {
		frame.jComboBox1 = jComboBox1;
	}
	
	public static JTextField ajc$privFieldGet$tools_script_BreakPointFrameAliasAspect$peltavel_BreakPointFrame$jTextField3(BreakPointFrame frame) {
		return frame.jTextField3;
	}
	
	public static void ajc$privFieldSet$tools_script_BreakPointFrameAliasAspect$peltavel_BreakPointFrame$jTextField3(BreakPointFrame frame,
			JTextField jTextField3) {
		frame.jTextField3 = jTextField3;
	}
	
	public static JButton ajc$privFieldGet$tools_script_BreakPointFrameAliasAspect$peltavel_BreakPointFrame$jButton1(BreakPointFrame frame) {
		return frame.jButton1;
	}
	
	public static void ajc$privFieldSet$tools_script_BreakPointFrameAliasAspect$peltavel_BreakPointFrame$jButton1(BreakPointFrame frame,
			JButton jButton1) {
		frame.jButton1 = jButton1;
	}
	
	public static JTextField ajc$privFieldGet$tools_script_BreakPointFrameAliasAspect$peltavel_BreakPointFrame$jTextField1(BreakPointFrame frame) {
		return frame.jTextField1;
	}
	
	public static void ajc$privFieldSet$tools_script_BreakPointFrameAliasAspect$peltavel_BreakPointFrame$jTextField1(BreakPointFrame frame,
			JTextField jTextField1) {
		frame.jTextField1 = jTextField1;
	}
	
	@ajcITD(targetType = "peltavel.BreakPointFrame", name = "analyze", modifiers = 1)
	public void analyze() throws Exception{
		BreakPointFrameAliasAspect.analyze(this);
	}
	
	@ajcITD(targetType = "peltavel.BreakPointFrame", name = "moveTo", modifiers = 1)
	public void moveTo(int x, int y) throws Exception{
		BreakPointFrameAliasAspect.moveTo(this, x, y);
	}
	
	@ajcITD(targetType = "peltavel.BreakPointFrame", name = "resizeTo", modifiers = 1)
	public void resizeTo (int width, int height) throws Exception{
		BreakPointFrameAliasAspect.resizeTo(this, width, height);
	}
	
	@ajcITD(targetType = "peltavel.BreakPointFrame", name = "select", modifiers = 1)
	public void select (String value) throws Exception{
		BreakPointFrameAliasAspect.select(this, value);
	}
	
	@ajcITD(targetType = "peltavel.BreakPointFrame", name = "setLowerBound", modifiers = 1)
	public void setLowerBound (String lb) throws Exception{
		BreakPointFrameAliasAspect.setLowerBound(this, lb);
	}
	
	@ajcITD(targetType = "peltavel.BreakPointFrame", name = "setUpperBound", modifiers = 1)
	public void setUpperBound (String ub) throws Exception{
		BreakPointFrameAliasAspect.setUpperBound(this, ub);
	}
	
	@ajcITD(targetType = "peltavel.BreakPointFrame", name = "setStep", modifiers = 1)
	public void setStep (String step) throws Exception{
		BreakPointFrameAliasAspect.setStep(this, step);
	}
	
	/**
	 * Shared by all three text fields. Inserts, removals and attribute changes all rerun the same
	 * check, and frame is the parent of the warning.
	 */
	private class RDSDocumentListener implements DocumentListener{
		JFrame frame;
		public RDSDocumentListener(JFrame f){
			frame = f;
		}
		public void insertUpdate(DocumentEvent e) {
			checkInvalidInput(e);
		}
		public void removeUpdate(DocumentEvent e) {
			checkInvalidInput(e);
		}
		public void changedUpdate(DocumentEvent e) {
			checkInvalidInput(e);
		}
		public void checkInvalidInput(DocumentEvent e){
			try {
				processDocument(e);
			} catch (BadLocationException ex) {
				ex.printStackTrace();
			}
		}
		/**
		 * Reads the whole document, so the check sees the field's full text after the edit. Empty
		 * text and a lone "-" are let through, so the user can clear a field or start a negative
		 * number. Any other text must satisfy Double.parseDouble, which also accepts forms such as
		 * "1e3", " 2 " and "NaN". While the text stays invalid, the warning appears on every edit,
		 * and the typed text is kept as it is.
		 */
		public void processDocument(DocumentEvent e) throws BadLocationException {
			Document doc = e.getDocument();
			String text = doc.getText(0, doc.getLength());
			if (text.equalsIgnoreCase("-") || text.equalsIgnoreCase(""))
				return;
			try {
				Double.parseDouble(text);
			} catch (NumberFormatException e1) {
				Messages.BREAKPOINT_INVALID.show(frame);
			}
		}
	}
}
