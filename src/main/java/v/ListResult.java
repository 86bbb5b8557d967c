package v;

import java.util.List;

/**
 * The list that Maps.add worked on, and whether the item was added to it.
 */
public class ListResult
{
    private List _list;
    private boolean _added;

    public ListResult(List list, boolean added)
    {
        _list = list;
        _added = added;
    }

    /**
     * Maps.add may have created this list from null, so callers keep this one.
     */
    public List list()
    {
        return _list;
    }

    public boolean added()
    {
        return _added;
    }
}
