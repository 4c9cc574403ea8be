package com.fentera.comi.task.business;

/**
 * Empty class with no fields or methods.
 */
class EpisodeExtInfoTask$1 {}
