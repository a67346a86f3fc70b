#!/usr/bin/perl -i
# Makes AAPT2-era AAR resources readable by aapt1 (run in place over res/**/*.xml).
use strict; use warnings;
local $/; 
while (my $x = <>) {
  my $values = $ARGV =~ m{/values[^/]*/[^/]+$};
  if ($values) {
    $x =~ s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    $x =~ s{<declare-styleable\b(.*?)</declare-styleable>}{
      my $b = $1; my %seen;
      $b =~ s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;
      $b =~ s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>}{<attr name="$1"/>}g;
      $b =~ s{(<attr\s+name="([^"]+)"[^>]*/>)}{$seen{$2}++ ? '' : $1}ge;
      "<declare-styleable$b</declare-styleable>" }gse;
  } else {
    $x =~ s{"\@id/}{"\@+id/}g;
  }
  print $x;
}
