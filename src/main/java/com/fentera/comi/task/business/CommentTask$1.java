package com.fentera.comi.task.business;

/**
 * Empty class with no fields or methods.
 */
class CommentTask$1 {}
