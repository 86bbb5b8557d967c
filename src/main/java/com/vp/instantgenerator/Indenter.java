package com.vp.instantgenerator;

/**
 * Template helper for indenting nested elements.
 */
public class Indenter
{
    /**
     * The indentation repeated once for each level of nesting.
     */
    public String t_indent(String indentation, int depth)
    {
        // Depth zero gives the empty string; a negative depth makes repeat throw, and a null
        // indentation throws too.
        return indentation.repeat(depth);
    }
}
