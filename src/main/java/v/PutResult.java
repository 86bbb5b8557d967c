package v;

import java.util.Map;

/**
 * The map that Maps.put or Maps.remove worked on, and whether they changed it.
 */
public class PutResult
{
    private Map _map;
    private boolean _changed;

    public PutResult(Map map, boolean changed)
    {
        _map = map;
        _changed = changed;
    }

    public Map map()
    {
        // Maps.put may have created this map from null; Maps.remove on a null map gives null here.
        return _map;
    }

    public boolean changed()
    {
        return _changed;
    }
}
