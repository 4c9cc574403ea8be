package com.fentera.comi.task.business;

/**
 * Declares no members and is not referenced by SearchTask.
 */
class SearchTask$1 {}
