/*
 * STAND-IN: the modelling tool's class, as the host hands it to the generator. The real model
 * belongs to the host, which is not part of this project; this is plain data with no logic.
 */
package v;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModelClass
{
    public String _id;
    public String _name;
    public String _documentation;
    // attribute name -> its type, a ModelClass or a type name, in order
    public Map _attributes = new LinkedHashMap();

    public ModelClass(String id, String name)
    {
        _id = id;
        _name = name;
    }
}
