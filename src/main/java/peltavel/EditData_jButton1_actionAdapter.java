/*
 * Forwards a button click to buttonImputeDegree_actionPerformed on the EditData given at
 * construction, after first running a before-advice of EditDataAliasAspect on that same instance.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tools.script.EditDataAliasAspect;

class EditData_jButton1_actionAdapter implements java.awt.event.ActionListener
{
    private final EditData adaptee;
    
    EditData_jButton1_actionAdapter(EditData adaptee) 
    { 
        this.adaptee = adaptee; 
    }
    
    public void actionPerformed(java.awt.event.ActionEvent e) 
    { 
        EditData adaptee = this.adaptee;
                
        ActionEvent event = e;
        
        EditData data = adaptee;
        // The advice runs first, with the same EditData, before the handler receives the event.
        EditDataAliasAspect.aspectOf().ajc$before$tools_script_EditDataAliasAspect$3$bb8bb478(data);
        
        data.buttonImputeDegree_actionPerformed(event); 
    }
}
