package v;

import java.util.HashMap;
import java.util.Map;

import org.apache.velocity.tools.generic.EscapeTool;

/**
 * The standard tools that every template context gets.
 */
public class VelocityTools
{
    public static Map toolMap()
    {
        Map tools = new HashMap();
        // The key is the name a template uses to reach the tool.
        tools.put("esc", new EscapeTool());
        return tools;
    }
}
