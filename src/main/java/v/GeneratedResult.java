package v;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the generated files, in the order they are added.
 */
public class GeneratedResult
{
    private List _files = new ArrayList();

    public void addFile(GeneratedFile file)
    {
        _files.add(file);
    }

    public List getFiles()
    {
        // This is the live list, not a copy.
        return _files;
    }
}
