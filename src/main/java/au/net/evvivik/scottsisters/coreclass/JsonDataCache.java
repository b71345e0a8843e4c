package au.net.evvivik.scottsisters.coreclass;

import java.util.ArrayList;

/**
 * Static fields hold parsed data for the whole process; null means nothing is cached yet.
 */
public class JsonDataCache {

	/** The illustration json data. */
    public static ArrayList<Illustrations> illustrationJsonData = null;

	/** The histories json data. */
    public static Histories historiesJsonData = null;
}
