/*
 * STAND-IN: the modelling tool's package, as the host hands it to the generator. The real model
 * belongs to the host, which is not part of this project; this is plain data with no logic.
 */
package v;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ModelPackage
{
    public String _id;
    public String _name;
    public String _documentation;
    public String _pmIteration;
    public String _pmPhase;
    public String _pmDiscipline;
    public String _pmVersion;
    public String _pmPriority;
    public String _pmStatus;
    public String _pmDifficulty;
    public String _pmAuthor;
    public String _pmCreateDateTime;
    public String _pmLastModified;
    public List _packages = new ArrayList();
    public List _classes = new ArrayList();
    public List _stereotypes = new ArrayList();
    // tagged value name -> value
    public Map _taggedValues = new LinkedHashMap();
    public List _comments = new ArrayList();
    public List _templateParameters = new ArrayList();

    public ModelPackage(String id, String name)
    {
        _id = id;
        _name = name;
    }
}
