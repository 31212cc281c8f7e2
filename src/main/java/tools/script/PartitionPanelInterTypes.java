/*
 * Adds two public methods, getLeftList and getRightList, to peltavel.PartitionPanel as AspectJ
 * inter-type declarations, returning the panel's jList1 and jList2 through accessors on the panel.
 * Each getter comes as a pair: an interMethod that holds the body and reads the field, and an
 * interMethodDispatch1 that calls the getter on the instance. The aspect itself is a singleton
 * built in the static initializer, and aspectOf and hasAspect report on it.
 */
package tools.script;

import javax.swing.JList;

import org.aspectj.internal.lang.annotation.ajcITD;
import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

import peltavel.PartitionPanel;

@Aspect
@ajcPrivileged
public class PartitionPanelInterTypes
{

	public PartitionPanelInterTypes() {
	}

	@ajcITD(targetType="peltavel.PartitionPanel", name="getLeftList", modifiers=1)
	public static JList ajc$interMethod$tools_script_PartitionPanelInterTypes$peltavel_PartitionPanel$getLeftList(PartitionPanel partitionpanel)
	{
		return peltavel.PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelInterTypes$peltavel_PartitionPanel$jList1(partitionpanel);
	}

	@ajcITD(targetType="peltavel.PartitionPanel", name="getLeftList", modifiers=1)
	public static JList ajc$interMethodDispatch1$tools_script_PartitionPanelInterTypes$peltavel_PartitionPanel$getLeftList(PartitionPanel partitionpanel)
	{
		return partitionpanel.getLeftList();
	}

	@ajcITD(targetType="peltavel.PartitionPanel", name="getRightList", modifiers=1)
	public static JList ajc$interMethod$tools_script_PartitionPanelInterTypes$peltavel_PartitionPanel$getRightList(PartitionPanel partitionpanel)
	{
		return peltavel.PartitionPanel.ajc$privFieldGet$tools_script_PartitionPanelInterTypes$peltavel_PartitionPanel$jList2(partitionpanel);
	}

	@ajcITD(targetType="peltavel.PartitionPanel", name="getRightList", modifiers=1)
	public static JList ajc$interMethodDispatch1$tools_script_PartitionPanelInterTypes$peltavel_PartitionPanel$getRightList(PartitionPanel partitionpanel)
	{
		return partitionpanel.getRightList();
	}

	/**
	 * Throws NoAspectBoundException carrying the Throwable caught during static initialization, so
	 * a failed setup reports its cause instead of returning null.
	 */
	public static PartitionPanelInterTypes aspectOf() {
		if(ajc$perSingletonInstance == null)
            throw new NoAspectBoundException("tools_script_PartitionPanelInterTypes", ajc$initFailureCause);
        else
            return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		if(ajc$perSingletonInstance != null)
            return true;
        else
            return false;
	}

	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new PartitionPanelInterTypes();
	}

	private static Throwable ajc$initFailureCause;
	public static PartitionPanelInterTypes ajc$perSingletonInstance;

	/**
	 * A failure in postClinit is stored, not rethrown, so class loading still succeeds and
	 * aspectOf reports the failure later.
	 */
	static 
	{
		try {
			ajc$postClinit();
		} catch(Throwable throwable) {
			ajc$initFailureCause = throwable;
		}
	}

}
