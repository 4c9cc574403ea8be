package com.fentera.comi.update;

class UpdateInfoTask$1 {
    }
