/*
 * A single Velocity engine shared by the whole program, configured when the class is first used.
 * It resolves template names against the classpath and reads templates as UTF-8. init runs inside
 * the private constructor, so a configuration error surfaces on the first call to instance.
 */
package v;

import org.apache.velocity.Template;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;

/**
 * The one Velocity engine; it loads templates from the classpath.
 */
public class TemplateEngine
{
    private static final TemplateEngine INSTANCE = new TemplateEngine();

    private VelocityEngine _engine = new VelocityEngine();

    private TemplateEngine()
    {
        // Declares one loader named classpath; the next property gives that loader's class.
        _engine.setProperty("resource.loaders", "classpath");
        _engine.setProperty("resource.loader.classpath.class", ClasspathResourceLoader.class.getName());
        _engine.init();
    }

    public static TemplateEngine instance()
    {
        return INSTANCE;
    }

    public Template getTemplate(String name)
    {
        return _engine.getTemplate(name, "UTF-8");
    }
}
