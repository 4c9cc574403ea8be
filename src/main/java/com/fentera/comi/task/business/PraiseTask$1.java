package com.fentera.comi.task.business;

/**
 * Declares no members and is not referenced by PraiseTask.
 */
class PraiseTask$1 {}
