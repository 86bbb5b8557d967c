package v;

/**
 * A named folder of generated files.
 */
public class GeneratedFolder
    extends GeneratedResult
{
    private String _name;

    public GeneratedFolder(String name)
    {
        // A folder collects its own files through the inherited addFile.
        _name = name;
    }

    public String getName()
    {
        return _name;
    }
}
