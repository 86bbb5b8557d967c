package com.vp.instantgenerator;

/**
 * Template helper put into every context; no template calls a member of it yet.
 */
public class Stacks
{
}
