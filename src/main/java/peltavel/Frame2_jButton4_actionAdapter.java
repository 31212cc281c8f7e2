/*
 * Forwards a button click to jButton4_actionPerformed on the EditData given at construction, after
 * running a before-advice of EditDataAliasAspect on that same instance.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tools.script.EditDataAliasAspect;

class Frame2_jButton4_actionAdapter
  implements ActionListener
{
  EditData adaptee;

  Frame2_jButton4_actionAdapter(EditData adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    EditData adaptee = this.adaptee;
    ActionEvent event = e;

    EditData data = adaptee;
    
    EditDataAliasAspect.aspectOf().ajc$before$tools_script_EditDataAliasAspect$2$e2bee058(data);
    
    data.jButton4_actionPerformed(event);
  }
}
