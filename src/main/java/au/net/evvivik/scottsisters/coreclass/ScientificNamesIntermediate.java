/*
 * Holds one illustration together with a scientific name and a common name as a single flat
 * record.
 */
package au.net.evvivik.scottsisters.coreclass;

public class ScientificNamesIntermediate {
	public Illustrations illustration;
	public String sName;
	public String cName;
}
