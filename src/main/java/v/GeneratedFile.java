/*
 * Pairs an output name with a mutable buffer. The buffer is held, not copied, so appends made
 * through any reference to it show up in getContent.
 */
package v;

/**
 * One generated file: its name and content.
 */
public class GeneratedFile
{
    private String _name;
    private StringBuffer _content;

    public GeneratedFile(String name, StringBuffer content)
    {
        _name = name;
        _content = content;
    }

    public String getName()
    {
        return _name;
    }

    public StringBuffer getContent()
    {
        return _content;
    }
}
